/*
 * Produces the author list through two routes. getAutores returns an Observable from a new
 * AutoresDAO that the caller subscribes with the observer from getObserver. getDataFromJson
 * instead registers a ResultListener on a fresh DAO and then starts its JSON load. Both routes
 * flatten an AutoresParent into the authors of its items. On either route a failure reaches the
 * listener as a fixed message, without the underlying cause.
 */
package app.dallevik.activity.CoreMVP.Models.Instractors;

import android.content.Context;

import app.dallevik.activity.CoreMVP.DAO.AutoresDAO;
import app.dallevik.activity.CoreMVP.Interfaces.ContratoAutores;
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener;
import app.dallevik.activity.CoreMVP.Interfaces.ResultListener;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.Autor;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.AutoresItem;
import app.dallevik.activity.CoreMVP.Models.ModelObjects.AutoresParent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * Interactor for the authors. Both the observable path and the DAO-callback path reduce the
 * result to the list of authors.
 */
public class GetAutoresInteractor implements ContratoAutores.GetAutoresIntreractor {

    public final Context context;

    public GetAutoresInteractor(Context context) {
        this.context = context;
    }

    @Override
    public Observable<AutoresParent> getAutores() {
        return new AutoresDAO<>(context).getAutores();
    }

    /**
     * Each emitted AutoresParent produces one onFinished call; onComplete does nothing, so the
     * listener hears only about data or errors.
     */
    @Override
    public Observer getObserver(OnFinishedListener onFinishedListener) {
        return new DisposableObserver<AutoresParent>() {
            @Override
            public void onNext(@NonNull AutoresParent autoresParent) {
                // Each item's author is kept, in the order received.
                ArrayList<Autor> autores = new ArrayList<>();
                for (AutoresItem autoresItem : autoresParent.getAutores()) {
                    autores.add(autoresItem.getAutor());
                }
                onFinishedListener.onFinished(autores);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The stack trace is printed locally, and the listener receives only a fixed
                // message.
                e.printStackTrace();
                onFinishedListener.onFailure("Error fetching Movie Data");
            }

            @Override
            public void onComplete() {


            }
        };
    }

    @Override
    public void getDataFromJson(final OnFinishedListener onFinishedListener) {
        AutoresDAO autoresDAO = new AutoresDAO<>(context);
            // The listener is registered before getAutoresFromJson is called, so the DAO has
            // somewhere to deliver its result when the load finishes.
            autoresDAO.setResultListener(new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    ArrayList<Autor> autores = new ArrayList<>();
                    // The result arrives as Object and is cast to AutoresParent; any other type
                    // would throw ClassCastException here.
                    for (AutoresItem autoresItem : ((AutoresParent) object).getAutores()) {
                        autores.add(autoresItem.getAutor());
                    }
                    onFinishedListener.onFinished(autores);
                }

                @Override
                public void onError(String error) {
                    // The DAO's error text is dropped in favour of the same fixed message the
                    // observable route uses.
                    onFinishedListener.onFailure("Error fetching Movie Data");
                }
            });
            autoresDAO.getAutoresFromJson();
        }

}
