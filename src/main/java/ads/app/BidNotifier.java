/*
 * Reports a bid's win or loss, each with a parameter map.
 */
package ads.app;

import java.util.Map;

public interface BidNotifier {

    void sendWinNotification(Map<String, Object> params);

    void sendLossNotification(Map<String, Object> params);
}
