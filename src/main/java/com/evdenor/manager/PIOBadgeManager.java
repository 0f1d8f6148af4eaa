/*
 * Keeps the message-center badge count: it stores the count in persistence, optionally posts it to
 * the server through a PIOBadgeRequestManager, and draws it on the launcher icon. The manager
 * registers itself as that request manager's completion listener, so onSuccess and onFailure run
 * after sendRequest and decide whether the icon changes. They read the count, force flag and sync
 * listener left in fields by the last setBadgeCount call.
 */
package com.evdenor.manager;

import android.content.Context;

import com.evdenor.manager.shortcutbadger.ShortcutBadger;

public class PIOBadgeManager implements PIOCompletionListener {
    public EvdeNorPersistenceManager mPersistenceManager;

    public Context mContext;

    public PIOBadgeRequestManager mBadgeRequestManager;

    public static PIOBadgeManager INSTANCE;

    public int mBadgeCount;

    public PIOBadgeSyncListener mBadgeSyncListener;

    public boolean mIsForceSetBadge;

    public PIOBadgeManager(Context context) {
        mContext = context;
        mPersistenceManager = new EvdeNorPersistenceManager(mContext);
        mBadgeRequestManager = new PIOBadgeRequestManager();
        mBadgeRequestManager.init(mContext);
        mBadgeRequestManager.registerCompletionListener(this);
    }

    /**
     * Creates one shared instance from the first context passed; later calls return it whatever
     * context they give.
     */
    public static PIOBadgeManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PIOBadgeManager(context);
        }
        return INSTANCE;
    }

    /**
     * A negative count returns before any field changes, so the previous listener and force flag
     * stay in effect.
     */
    public void setBadgeCount(int count, boolean isForceSetBadge, boolean sendToServer, PIOBadgeSyncListener badgeSyncListener) {
        if (!isCountValid(count)) {
            PIOLogger.d("PIOBM Badge Count value should be greater than or equal to 0");
            return;
        }
        mBadgeSyncListener = badgeSyncListener;
        mIsForceSetBadge = isForceSetBadge;
        setBadgeCount(count, sendToServer);
    }

    public void setBadgeCount(int count, boolean sendToServer) {
        boolean isBadgingEnabled = isBadgingEnabled();
        PIOMessageCenterManager.getInstance(mContext).isMessageCenterEnabled();

        mBadgeCount = count;

        // With badging disabled the count is still kept in mBadgeCount but is not stored, sent or
        // shown.
        if (isBadgingEnabled) {
            PIOLogger.d("PIOBM sBC" + isBadgingEnabled + sendToServer);
            mPersistenceManager.putInt("msg_center_badge_count", mBadgeCount);
            // With sendToServer the icon waits for the server response; without it the icon
            // updates at once.
            if (sendToServer) {
                mBadgeRequestManager.sendRequest(mBadgeCount);
            } else {
                showBadgeOnAppIcon(mBadgeCount);
            }
        } else {
            PIOLogger.v("Please enable message center badging by using setIsMessageCenterBadgingEnabled() API");
        }
    }

    public void showBadgeOnAppIcon(int count) {
        PIOLogger.d("PIOBM SBOAI" + count);
        try {
            // Exceptions from the badger are logged and swallowed, so a launcher it cannot handle
            // does not reach the caller.
            ShortcutBadger.applyCount(mContext, count);
        } catch (Exception ex) {
            PIOLogger.d("PIOBM sBOAI error :" + ex.getMessage());
        }
    }

    public int getBadgeCount() {
        // Returns the persisted value, which can differ from mBadgeCount when badging was disabled
        // during the last setBadgeCount.
        return mPersistenceManager.getInt("msg_center_badge_count");
    }

    public boolean isBadgingEnabled() {
        return mPersistenceManager.getBoolean("messageCenterBadgingEnabled", true);
    }

    public void setBadgingEnabled(boolean isBadgingEnabled) {
        mPersistenceManager.putBoolean("messageCenterBadgingEnabled", isBadgingEnabled);
    }

    @Override
    public void onSuccess(String response) {
        showBadgeOnAppIcon(mBadgeCount);
        if (mBadgeSyncListener != null) {
            mBadgeSyncListener.onBadgeSyncedSuccess(response);
        }
    }

    @Override
    public void onFailure(String response) {
        // The icon changes on failure only if the last four-argument call asked to force it; the
        // two-argument overload leaves the flag unchanged.
        if (mIsForceSetBadge) {
            showBadgeOnAppIcon(mBadgeCount);
        }
        if (mBadgeSyncListener != null) {
            mBadgeSyncListener.onBadgeSyncedFailure(response);
        }
    }

    private boolean isCountValid(int count) {
        return count >= 0;
    }
}
