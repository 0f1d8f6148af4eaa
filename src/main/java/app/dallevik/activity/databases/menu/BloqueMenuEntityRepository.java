/*
 * Gets the menu DAO from AppDatabase and exposes its observable first-row query, which
 * BloqueMenuEntityViewModel reaches through this class.
 */
package app.dallevik.activity.databases.menu;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.dallevik.activity.databases.AppDatabase;
import app.dallevik.activity.model.menu.BloqueMenu;

public class BloqueMenuEntityRepository {

    public BloqueMenuDAO mBloqueMenuDao;

    public LiveData<BloqueMenu> mBloqueMenu;

    public BloqueMenuEntityRepository(Application app){
        AppDatabase db = AppDatabase.getDatabase(app);
        mBloqueMenuDao = db.bloqueMenuDAO();
    }

    /**
     * Each call builds a new LiveData with its own query, so callers keep the result rather than
     * calling again.
     */
    public LiveData<BloqueMenuEntity> getBloqueMenuLive(){
        return mBloqueMenuDao.loadLiveMenuByVersion();
    }

}
