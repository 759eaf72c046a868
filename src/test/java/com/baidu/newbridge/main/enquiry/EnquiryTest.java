/*
 * Exercises the enquiry form fragment against the gateway routes: required-field checks that stop
 * before any request, a full submission with an SMS code and an uploaded picture, a wrong code,
 * and the supplier-settle button. Each test signs in its own account through open, which builds
 * the enquiry activity and returns its first fragment. The tests read ImRoutes' captchas,
 * enquiries and files collections to see what reached the server side, and openedUrl reads back
 * the H5 address of the last launch.
 */
package com.baidu.newbridge.main.enquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.ImRoutes;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.main.enquiry.view.UploadImgItem;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The enquiry form (module ENQUIRY and the enquiry tab).
 */
public class EnquiryTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /**
     * Signs in first so the form is built for that account; the cast assumes the form is the first
     * fragment the manager lists.
     */
    public static EnquiryFragment open(String account) {
        signIn(account);
        EnquiryActivity page = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
        return (EnquiryFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    /** The address of the page the app opened last (an "H5" route). */
    public static String openedUrl() {
        // This takes the next started intent from the application's queue, so each call consumes
        // one launch.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BAParserModel params = (BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM");
        // Route parameters travel as a serialized key-value model; BAParser rebuilds the map, and
        // the address sits under INTENT_URL.
        return (String) new BAParser().fromKeyValues(params.keyValues).get("INTENT_URL");
    }

    @Test
    public void formWithoutGoodsIsRefusedBeforeAnyRequest() {
        EnquiryFragment form = open("im-enquiry-a");
        // The call count is taken before the taps so the last assertion proves neither refusal
        // reached the gateway.
        int calls = gateway.calls.size();
        form.findViewById(R.id.commit).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        // With only the goods filled, the refusal moves on to the contact field, showing the
        // checks run in order and stop at the first empty one.
        form.enquiryForm.goodsEdit.setText("液压千斤顶");
        form.findViewById(R.id.commit).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, gateway.calls.size());
    }

    @Test
    public void fullEnquiryWithCodeAndImageIsStoredThenRepeatIsRefused() throws Exception {
        EnquiryFragment form = open("im-enquiry-b");
        form.enquiryForm.goodsEdit.setText("液压千斤顶");
        form.enquiryForm.goodsNumEdit.setText("10");
        form.enquiryForm.contactEdit.setText("张三");
        form.enquiryForm.phoneEdit.setText("13900001111");

        TextView send = form.enquiryForm.codeView.sendView;
        send.performClick();
        // Once the code request succeeds, the send button shows a countdown ending in s and stays
        // disabled while it counts.
        await(() -> send.getText().toString().endsWith("s"));
        assertTrue(!send.isEnabled());
        // The code the server issued for this phone is read straight from the route's captcha map,
        // so the submission passes the check.
        form.enquiryForm.codeView.editCode.setText(ImRoutes.captchas.get("13900001111"));

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UploadImgItem item = (UploadImgItem) form.uploadImgView.getChildAt(0);
        item.handleSelectedImage(photo.getAbsolutePath(), false);
        // Getting data marks the upload as done.
        await(() -> item.getData() != null);
        // the finished upload no longer shows its spinner
        assertTrue(item.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(2, form.uploadImgView.getChildCount());

        form.findViewById(R.id.commit).performClick();
        // Other tests may add enquiries too, so the test waits for the last stored one to carry
        // this account's BDUSS as buyer.
        await(() -> !ImRoutes.enquiries.isEmpty()
                && ImRoutes.enquiries.get(ImRoutes.enquiries.size() - 1).get("buyer").getAsString()
                .equals(AccountUtils.getInstance().getBduss()));
        JsonObject stored = ImRoutes.enquiries.get(ImRoutes.enquiries.size() - 1);
        assertEquals("液压千斤顶", stored.getAsJsonArray("products").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(item.getImgUrl(), stored.getAsJsonArray("images").get(0).getAsString());
        // The image URL is the gateway base plus a path; stripping the base gives the key under
        // which the routes kept the uploaded file.
        assertNotNull(ImRoutes.files.get(item.getImgUrl().substring(gateway.baseUrl().length())));
        // An emptied goods field shows the form was reset after success, before the success page's
        // address is checked.
        await(() -> form.enquiryForm.goodsEdit.getText().isEmpty());
        assertTrue(openedUrl().contains("/m/inquiry/success?inquiry_id=" + stored.get("inquiry_id").getAsString()));

        form.enquiryForm.goodsEdit.setText("液压千斤顶");
        form.enquiryForm.codeView.editCode.setText("123456");
        form.findViewById(R.id.commit).performClick();
        // The toast is checked right after the click with no wait, so this refusal comes without
        // waiting on the gateway.
        assertEquals("您的询价已提交，请不要重复提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServerMessage() {
        EnquiryFragment form = open("im-enquiry-d");
        form.enquiryForm.goodsEdit.setText("劳保手套");
        form.enquiryForm.contactEdit.setText("李四");
        form.enquiryForm.phoneEdit.setText("13900002222");
        form.enquiryForm.codeView.sendView.performClick();
        await(() -> ImRoutes.captchas.containsKey("13900002222"));
        // Picks a code sure to differ from the issued one: 000000, unless that was issued, then
        // 111111.
        String wrong = ImRoutes.captchas.get("13900002222").equals("000000") ? "111111" : "000000";
        form.enquiryForm.codeView.editCode.setText(wrong);
        int stored = ImRoutes.enquiries.size();
        form.findViewById(R.id.commit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The enquiry count taken before the submit must not change when the server rejects the
        // code.
        assertEquals(stored, ImRoutes.enquiries.size());
    }

    @Test
    public void settleButtonOpensTheSupplierPage() {
        EnquiryFragment form = open("im-enquiry-c");
        form.findViewById(R.id.settled).performClick();
        // The settle button opens the supplier feedback page on the gateway's base URL with a
        // query string.
        assertTrue(openedUrl().startsWith(gateway.baseUrl() + "/m/feedback/v2?"));
    }
}
