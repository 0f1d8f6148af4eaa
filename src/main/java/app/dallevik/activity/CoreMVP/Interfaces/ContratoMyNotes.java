/*
 * Contract for a notes screen with two sections, visited notes and suggested items. The presenter
 * loads both, the interactor fetches a block of ItemPortada entries through an Observable and a
 * matching Observer, and MyNotesListener receives the visited list, the suggestions, or an
 * empty-state signal for either section.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

import android.content.Context;

import app.dallevik.activity.model.ItemPortada;
import app.dallevik.activity.model.VisitedNote;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public interface ContratoMyNotes {

    interface presenter {
        void loadData(Context applicationContext, String bloqueWeb);
        void getNotesList(Context context);
        void getMayInterest(Context context);
        void onDestroy();

    }

    interface GetMyNotesInteractor {
        Observer getObserverBloque(String bloque, OnFinishedListener<ArrayList<ItemPortada>> onFinishedListener);
        Observable getBloque(String urlBase);
    }

    interface MyNotesListener {
        void showMayInterest(ArrayList<ItemPortada> bloqueWeb);
        void showVisitedEmptyState();
        void showMayInterestEmptyState();
        void onVisitedNotesLoaded(List<VisitedNote> visitedNotes);
    }
}
