/*
 * Builds one repository from the Application and hands UI observers the LiveData of the first
 * BLOQUE_MENU row; as an AndroidViewModel it outlives configuration changes.
 */
package app.dallevik.activity.databases.menu;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

public class BloqueMenuEntityViewModel extends AndroidViewModel {

    public BloqueMenuEntityRepository mRepository;

    public BloqueMenuEntityViewModel(@NonNull Application application) {
        super(application);

        mRepository = new BloqueMenuEntityRepository(application);
    }

    public LiveData<BloqueMenuEntity> getBloqueMenuEntity(){
        return mRepository.getBloqueMenuLive();
    }
}
