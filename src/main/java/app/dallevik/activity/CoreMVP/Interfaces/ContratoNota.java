/*
 * Contract for loading one note by id, where the interactor reports the result through an
 * OnFinishedListener; the refresh click also takes the id.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

public interface ContratoNota {
    interface presenter {
        void onDestroy();
        void requestDataFromServer(String noticeId);
        void onRefreshButtonClick(String noticeId);
    }

    interface GetNoticeInteractor {
        void getNotice(OnFinishedListener onFinishedListener, String noticeId);
    }
}
