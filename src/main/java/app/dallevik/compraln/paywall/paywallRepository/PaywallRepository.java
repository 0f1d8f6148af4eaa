/*
 * Data-source contract: start loading the wall configuration, and cancel pending requests.
 */
package app.dallevik.compraln.paywall.paywallRepository;

import android.content.Context;

public interface PaywallRepository {

    void getDataWall(Context context);

    void cancelCalls();
}
