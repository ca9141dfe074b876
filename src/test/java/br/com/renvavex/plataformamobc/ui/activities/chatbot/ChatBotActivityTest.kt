/*
 * Types into the chat screen's input and presses send twice. It checks that text is trimmed before
 * it is added and that a blank entry adds nothing.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatBotActivityTest {
    @Test
    fun sendAddsTheTypedMessageAndIgnoresAnEmptyOne() {
        val chat = Robolectric.buildActivity(ChatBotActivity::class.java).setup().get()
        val input = chat.findViewById<EditText>(2131362261)!!
        val send = chat.findViewById<View>(2131361930)!!
        input.setText(" Olá ")
        send.performClick()
        assertEquals("", input.text.toString())
        input.setText("  ")
        send.performClick()
        // Only the trimmed first message is in the list and in the adapter, so the whitespace-only
        // send was dropped.
        assertEquals(listOf("Olá"), chat.messages.map { it.message })
        assertEquals(1, chat.chatAdapter!!.itemCount)
    }
}
