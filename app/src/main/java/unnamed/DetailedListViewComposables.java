/*
 * Builds the edit and delete icon bodies into composable lambda instances once, when the class
 * loads, and hands out those same objects through static getters so every caller reuses them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailedListViewComposables {

    public static final DetailedListViewComposables INSTANCE = new DetailedListViewComposables();

    /**
     * The key passed here is the same one the wrapped body reports when its trace starts.
     */
    private static Function2<Composer, Integer, Unit> editIconLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(
            1761719165, false, EditIconComposable.INSTANCE
    );

    private static Function2<Composer, Integer, Unit> deleteIconLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(
            286834036, false, DeleteIconComposable.INSTANCE
    );

    public static Function2<Composer, Integer, Unit> getEDIT_ICON_LAMBDA() {
        return DetailedListViewComposables.editIconLambda;
    }

    public static Function2<Composer, Integer, Unit> getDELETE_ICON_LAMBDA() {
        return DetailedListViewComposables.deleteIconLambda;
    }
}
