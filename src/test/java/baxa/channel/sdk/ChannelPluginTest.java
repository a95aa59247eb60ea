/*
 * Covers the "bxChannel" pay call end to end. The pay helper launches with permissions granted and
 * installs a recording game center. It sends the JSON, checks the PayInfo that reached the center,
 * and returns the single answer with id "1002". Paid, unpaid and unparsable requests are checked
 * against the answer's type and its "desc" text.
 */
package baxa.channel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldario.GameHost;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelPluginTest {
    /**
     * The price is the string "600" in the JSON and must arrive as the integer amount 600; "pname"
     * becomes the product name.
     */
    private static final String PAY = "{\"order\":\"A1001\",\"payName\":\"gem_pack\","
            + "\"itemData\":{\"payId\":\"p1\",\"custom\":{\"price\":\"600\",\"pname\":\"Gem pack\"}}}";

    @Rule
    public GameHost host = new GameHost();

    private BXNotifyDataBean pay(boolean paid, String json) {
        host.launch(true);
        GameHost.RecordingGameCenter center = host.recordGameCenter();
        center.paid = paid;
        host.call("bxChannel", "pay", json);
        // Only the well-formed PAY request may reach the game center; for any other JSON, a null
        // payInfo shows that no payment was started.
        if (json.equals(PAY)) {
            assertEquals("A1001", center.payInfo.getOrder());
            assertEquals(600, center.payInfo.getAmount());
            assertEquals("Gem pack", center.payInfo.getProductName());
        } else {
            assertNull(center.payInfo);
        }
        // Exactly one "1002" answer is required, so a pay call that answers twice fails here.
        assertEquals(1, host.answers("1002").size());
        return host.answers("1002").get(0);
    }

    @Test
    public void unpaidSinglePayAnswersFailure() {
        BXNotifyDataBean answer = pay(false, PAY);
        assertEquals(0, answer.getType());
        assertEquals("gem_pack", answer.getParam().get("payName"));
        assertEquals("支付失败", answer.getParam().get("desc"));
    }

    @Test
    public void paidSinglePayAnswersSuccess() {
        BXNotifyDataBean answer = pay(true, PAY);
        assertEquals(1, answer.getType());
        assertEquals("gem_pack", answer.getParam().get("payName"));
        assertEquals("支付成功", answer.getParam().get("desc"));
    }

    @Test
    public void unparsablePayJsonStartsNoPayment() {
        // A JSON text cut off mid-object still has to answer, with type 0 and the
        // configuration-error text.
        BXNotifyDataBean answer = pay(false, "{\"order\":");
        assertEquals(0, answer.getType());
        assertEquals("支付信息配置错误", answer.getParam().get("desc"));
    }
}
