/*
 * Checks that a field value, which must be a String, parses as a URL whose protocol, host and path
 * look like a Discord webhook, returning an error message or null.
 */
package unnamed

import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

class DiscordWebhookValidator : FieldValidator {
    private fun validateUrl(url: String): String? {
        try {
            val url = URL(url)

            val protocol = url.protocol.lowercase(Locale.getDefault())
            val host = url.host.lowercase(Locale.getDefault())
            // Each part is a substring test: path needs both "api" and "webhooks" anywhere, in any
            // order.
            val isValid = protocol.contains("https", ignoreCase = true)
                    && host.contains("discord.com", ignoreCase = true)
                    && url.path.contains("api", ignoreCase = true)
                    && url.path.contains("webhooks", ignoreCase = true)

            if (!isValid) {
                return "Invalid Discord webhook url"
            }
        } catch (e: MalformedURLException) {
            // Text the URL constructor cannot parse, such as one with no protocol, yields the same
            // message.
            return "Invalid Discord webhook url"
        }

        // null tells the caller the value passed.
        return null
    }

    /**
     * value must be a String, or the cast throws ClassCastException.
     */
    override fun validate(value: Any): String? {
        return validateUrl(value as String)
    }
}
