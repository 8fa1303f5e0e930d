/*
 * Exercises the support dialog opened from the drawer, and the chat screen. The dialog's call and
 * WhatsApp actions use the numbers saved in the AppData and AppData1 preference files when home
 * loads, so clearing those files leaves both actions starting nothing. The chat test loads two
 * messages, sends one, and opens a message's image in a larger dialog.
 */
package com.teltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltevik.Activity.HomePageActivity;
import com.teltevik.Chat.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SupportChatTest extends AppTestBase {

    /**
     * Clicks the drawer's support item and returns the latest dialog, which is newly opened each
     * time.
     */
    private static Dialog support(HomePageActivity activity) {
        activity.findViewById(R.id.nav_support).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void supportCallsWhatsAppsAndChatsWithTheAdminsNumbers() {
        HomePageActivity activity = home("101", "Active");
        Dialog dialog = support(activity);
        dialog.findViewById(R.id.support_call_layout).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The call uses ACTION_DIAL with the admin mobile number from AppData and closes the
        // dialog.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9123456780", call.getDataString());
        assertFalse(dialog.isShowing());

        support(activity).findViewById(R.id.support_whatsapp_layout).performClick();
        // WhatsApp opens a web link that puts +91 before the number from AppData1.
        assertEquals("http://api.whatsapp.com/send?phone=+919123456781", shadowOf(activity).getNextStartedActivity().getDataString());
        support(activity).findViewById(R.id.support_chat_layout).performClick();
        assertEquals(ChatActivity.class.getName(), started(activity));
        // With no dialer the call says so and closes the dialog.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for any intent
        // that nothing resolves; it is turned off again afterwards so later intents are recorded
        // normally.
        Dialog noDialer = support(activity);
        noDialer.findViewById(R.id.support_call_layout).performClick();
        assertEquals("Phone application not found", ShadowToast.getTextOfLatestToast());
        assertFalse(noDialer.isShowing());
        shadowOf(activity.getApplication()).checkActivities(false);
        Dialog closing = support(activity);
        closing.findViewById(R.id.support_dialog_close).performClick();
        assertFalse(closing.isShowing());

        // commit writes synchronously, so both files are empty before the clicks; with no numbers
        // neither action starts anything, and the call still closes its dialog.
        activity.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit().clear().commit();
        activity.getSharedPreferences("AppData1", Context.MODE_PRIVATE).edit().clear().commit();
        Dialog empty = support(activity);
        empty.findViewById(R.id.support_call_layout).performClick();
        support(activity).findViewById(R.id.support_whatsapp_layout).performClick();
        assertNull(started(activity));
        assertFalse(empty.isShowing());
    }

    @Test
    public void chatListsMessagesSendsTextAndShowsImagesLarger() {
        signIn("101", "Active");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_list);
        // The wait covers the adapter being set and both backend messages being bound; a message
        // shows sender, text and time joined by newlines.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Support\nHello, how can we help?\n15-12-2026 10:00") && shown.contains("15-12-2026 10:01"));

        // Sending with an empty field adds nothing, while sending text grows the list to three,
        // stores a third backend message and clears the field.
        chat.findViewById(R.id.chat_send).performClick();
        EditText text = chat.findViewById(R.id.chat_message);
        text.setText("When is the result?");
        chat.findViewById(R.id.chat_send).performClick();
        waitFor(() -> list.getChildCount() == 3 && texts(list).contains("When is the result?"));
        assertEquals(3, backend.data.getAsJsonArray("messages").size());
        assertEquals("", text.getText().toString());

        // Message 1 carries an image that loads later, so the wait is on its drawable; tapping its
        // layout opens a dialog whose content's first child is a larger ImageView.
        ImageView image = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_msg);
        waitFor(() -> image.getDrawable() != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_dialog).performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        ImageView larger = (ImageView) ((ViewGroup) large.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> larger.getDrawable() != null && larger.getWidth() > image.getWidth() && larger.getHeight() > image.getHeight());
    }
}
