/*
 * Thin wrappers that render a string in one MaterialTheme typography style, so a caller picks a
 * heading, subtitle, body or caption level by function; only captionText also takes a color.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun h4Text(text: String) = Text(text, style = MaterialTheme.typography.h4)

@Composable
fun h6Text(text: String) = Text(text, style = MaterialTheme.typography.h6)

@Composable
fun subtitleText(text: String) = Text(text, style = MaterialTheme.typography.subtitle1)

@Composable
fun body2Text(text: String) = Text(text, style = MaterialTheme.typography.body2)

@Composable
fun captionText(text: String, color: androidx.compose.ui.graphics.Color) = Text(text, color = color, style = MaterialTheme.typography.caption)
