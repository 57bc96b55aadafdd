package unnamed

/**
 * The signed-in user, whose realm and scripts every repository works on.
 */
interface IdentitySource {
    suspend fun currentUser(): User
}
