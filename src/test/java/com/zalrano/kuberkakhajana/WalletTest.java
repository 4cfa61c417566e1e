/*
 * Tests the wallet and account screens: deposit and withdrawal requests, bank details, password
 * change and the transaction list. Each test first stores a login. The screens POST form fields,
 * which the tests read back per path. On success a screen shows its own fixed toast and closes. On
 * a server error it shows the server's message and stays open.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Before;
import org.junit.Test;

public class WalletTest extends AppTestBase {
    /**
     * The "ok" message is never expected in a toast, which shows success toasts are the screens'
     * own text.
     */
    private static final String OK = "{\"status\":\"success\",\"message\":\"ok\"}";

    @Before
    public void login() {
        loggedIn();
    }

    /**
     * Reads the next request the server received, checks it is a POST to the given path, and
     * returns its form fields.
     */
    private Map<String, String> sentTo(String path) throws Exception {
        RecordedRequest r = sent();
        assertEquals("POST", r.getMethod());
        assertEquals(path, r.getPath());
        return form(r);
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void depositChecksInputThenSendsRequestAndCloses() throws Exception {
        CreditRequestActivity a = start(CreditRequestActivity.class);
        click(a, R.id.btn_add);
        // An empty amount is rejected first, before the mobile number is checked.
        assertEquals("Please enter no of points", toast());
        type(a, R.id.edt_amount, "500");
        type(a, R.id.edt_tid, "98765");
        click(a, R.id.btn_add);
        // A five-digit transaction number fails the mobile check, and no request is sent.
        assertEquals("Please enter valid transaction mobile no", toast());
        assertEquals(0, server.getRequestCount());

        type(a, R.id.edt_tid, "9876543210");
        ((RadioGroup) a.findViewById(R.id.radioGroup)).check(R.id.payTM);
        reply(OK);
        click(a, R.id.btn_add);
        settle();
        Map<String, String> f = sentTo("/api/creditrequest");
        assertEquals("500", f.get("points"));
        assertEquals("9876543210", f.get("mobile"));
        assertEquals("2", f.get("type"));
        assertEquals("Request sent successfully", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withdrawalErrorShowsServerMessageAndStays() throws Exception {
        DebitRequestActivity a = start(DebitRequestActivity.class);
        type(a, R.id.edit_money, "200");
        reply("{\"status\":\"error\",\"message\":\"Insufficient points\"}");
        click(a, R.id.btn_add);
        settle();
        Map<String, String> f = sentTo("/api/debitrequest");
        assertEquals("200", f.get("points"));
        assertEquals("3", f.get("type")); // phonePe by default
        // The server's own error message is shown as-is, and the screen stays open.
        assertEquals("Insufficient points", toast());
        assertFalse(a.isFinishing());
        assertFalse(a.progressDialog.isShowing());

        click(a, R.id.withdraw_mode);
        // The withdraw-mode control opens the bank account screen.
        assertEquals(BankAccountActivity.class, nextScreen(a));
    }

    @Test
    public void bankDetailsLoadAndUpdate() throws Exception {
        // All six bank and wallet fields come from the getuser reply's data object.
        reply("{\"status\":\"success\",\"data\":{\"bank_name\":\"SBI\",\"ifsc_code\":\"SBIN01\","
                + "\"account_no\":\"1234\",\"googlepay\":\"g@ok\",\"phonepe\":\"p@ybl\",\"paytm\":\"99\"}}");
        BankAccountActivity a = start(BankAccountActivity.class);
        sentTo("/api/getuser");
        assertEquals("SBI", a.bankNameInput.getText().toString());
        assertEquals("SBIN01", a.ifscInput.getText().toString());
        assertEquals("1234", a.accountNumberInput.getText().toString());
        assertEquals("g@ok", a.googlePeInput.getText().toString());
        assertEquals("p@ybl", a.phonePeInput.getText().toString());
        assertEquals("99", a.paytmInput.getText().toString());
        assertFalse(a.progressDialog.isShowing());

        // Only the bank name changes, and its spaces must be trimmed. The other five fields go
        // back unchanged as loaded.
        type(a, R.id.edt_bank_name, " HDFC ");
        reply(OK);
        click(a, R.id.btn_update);
        settle();
        Map<String, String> f = sentTo("/api/updatebank");
        assertEquals("HDFC", f.get("bank_name"));
        assertEquals("SBIN01", f.get("ifsc_code"));
        assertEquals("1234", f.get("account_no"));
        assertEquals("g@ok", f.get("googlepay"));
        assertEquals("p@ybl", f.get("phonepe"));
        assertEquals("99", f.get("paytm"));
        assertEquals("Updated Successfully", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordSendsOldAndNewAndCloses() throws Exception {
        ChangePwdActivity a = start(ChangePwdActivity.class);
        type(a, R.id.editTextOldPassword, "old1");
        type(a, R.id.editTextPassword, "new1");
        type(a, R.id.editTextConfPassword, "new1");
        reply(OK);
        // On this screen btn_login is the submit button for the password change.
        click(a, R.id.btn_login);
        settle();
        Map<String, String> f = sentTo("/api/change_password");
        assertEquals("old1", f.get("old_password"));
        assertEquals("new1", f.get("password"));
        // Exactly two fields: the confirm password is checked locally and not sent.
        assertEquals(2, f.size());
        assertEquals("Password changed successfully", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordChecksAndFailedCall() throws Exception {
        ChangePwdActivity a = start(ChangePwdActivity.class);
        type(a, R.id.editTextPassword, "new1");
        type(a, R.id.editTextConfPassword, "new2");
        click(a, R.id.btn_login);
        // The old password is checked before the confirm mismatch; with both wrong, only "Please
        // enter old password" shows.
        assertEquals("Please enter old password", toast());
        type(a, R.id.editTextOldPassword, "old1");
        click(a, R.id.btn_login);
        assertEquals("confirm password does not match", toast());
        assertEquals(0, server.getRequestCount());

        type(a, R.id.editTextConfPassword, "new1");
        // Valid input meets a dropped connection: it toasts "Try again", the dialog closes and the
        // screen stays.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        click(a, R.id.btn_login);
        settle();
        assertEquals("Try again", toast());
        assertFalse(a.progressDialog.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void transactionsShowOneRowPerItemWithType() throws Exception {
        // Builds four transactions whose fields end in the index digit. For i = 2: id 2, points
        // "12", user_balance "92", remark "Points Debited on withdraw".
        String[] remarks = {"Played Day", "Points Credited by admin", "Points Debited on withdraw", "Won Day"};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 4; i++) {
            json.append(i > 0 ? "," : "").append("{\"id\":").append(i).append(",\"created_at\":\"2026-12-1")
                    .append(i).append(" 10:00:00\",\"points\":\"1").append(i).append("\",\"user_balance\":\"9")
                    .append(i).append("\",\"remark\":\"").append(remarks[i]).append("\"}");
        }
        reply(json.append("]").toString());
        TransactionsActivity a = start(TransactionsActivity.class);
        RecordedRequest r = sent();
        assertEquals("POST", r.getMethod());
        assertEquals("/api/gettransactions", r.getPath());
        // The list is fetched with an empty POST body; the server identifies the user some other
        // way.
        assertEquals(0, r.getBodySize());
        RecyclerView list = a.findViewById(R.id.chat_list_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // Each type is the leading phrase of its remark. For example, "Points Credited by admin"
        // shows as "Points Credited" and "Won Day" as "Won".
        String[] types = {"Played", "Points Credited", "Points Debited", "Won"};
        for (int i = 0; i < 4; i++) {
            android.view.View v = row(list, i);
            assertEquals("2026-12-1" + i + " 10:00:00", text(v, R.id.txtdate));
            assertEquals("1" + i, text(v, R.id.txtPoints));
            assertEquals("9" + i, text(v, R.id.txtBalance));
            assertEquals(types[i], text(v, R.id.txtType));
        }
        assertFalse(a.progressDialog.isShowing());
    }
}
