/*
 * Checks that DiscordWebhookValidator returns null for an https discord.com webhook path, and
 * returns its fixed error text for a different scheme, host or path or for a string that is not a
 * URL.
 */
package unnamed.discord

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import unnamed.DiscordWebhookValidator

class DiscordWebhookValidatorTest {
    private val validator = DiscordWebhookValidator()

    @Test
    fun `a Discord webhook URL is accepted`() = assertNull(validator.validate("https://discord.com/api/webhooks/1/token"))

    @Test
    fun `another scheme, host or path, or no URL at all, is refused with the code's message`() {
        listOf("http://discord.com/api/webhooks/1/t", "https://example.com/api/webhooks/1/t", "https://discord.com/channels/1", "not a url")
            .forEach { assertEquals("Invalid Discord webhook url", validator.validate(it), it) }
    }
}
