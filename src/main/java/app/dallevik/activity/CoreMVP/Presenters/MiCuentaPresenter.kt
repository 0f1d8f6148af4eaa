/*
 * Drives the account screen. getMiCuentaFromServer shows progress and subscribes the interactor's
 * observable with an observer that reports back to this presenter, which then receives onFinished
 * or onFailure. onFinished flattens the blocks of every content entry into one list, appends a
 * sign-out block, and passes only mobile-visible blocks to the view. The view is nullable and
 * onDestroy clears it, so callbacks that arrive afterwards skip all view work.
 */
package app.dallevik.activity.CoreMVP.Presenters

import app.dallevik.activity.CoreMVP.Interfaces.ContratoMiCuenta
import app.dallevik.activity.CoreMVP.Interfaces.MainView
import app.dallevik.activity.CoreMVP.Interfaces.OnFinishedListener
import app.dallevik.activity.CoreMVP.Models.Instractors.GetMiCuentaInteractor
import app.dallevik.activity.CoreMVP.Models.ModelObjects.BlocksItem
import app.dallevik.activity.CoreMVP.Models.ModelObjects.ItemsItem
import app.dallevik.activity.CoreMVP.Models.ModelObjects.MiCuentaParentResponse

class MiCuentaPresenter(var mainView: MainView<List<BlocksItem>>?, interactor: GetMiCuentaInteractor) : ContratoMiCuenta.presenter, OnFinishedListener<MiCuentaParentResponse> {

    val interactor: GetMiCuentaInteractor = interactor

    override fun onDestroy() {
        mainView = null
    }

    override fun getMiCuentaFromServer() {
        mainView?.apply {
            mainView?.showProgress()
            // The observer is built with this presenter as its listener, so the response comes
            // back through onFinished or onFailure below.
            interactor.getMiCuentaObservable().subscribeWith(interactor.getMiCuentaObserver(this@MiCuentaPresenter))
        }
    }

    override fun onFinished(result: MiCuentaParentResponse?) {
        mainView?.run {
            mainView?.hideProgress()

            val bloques= ArrayList<BlocksItem>()

            // When result or its main is null, no sign-out block is added either, and the view
            // receives an empty list.
            if(result?.main!= null){

                bloques.addAll(result.main.content.flatMap {
                    it.blocks
                })

                // Extra block holding the sign-out entry
                val signOutBlock = BlocksItem()
                signOutBlock.nombre = ""
                signOutBlock.items = ArrayList<ItemsItem>().apply {
                    add(ItemsItem().apply {
                        nombre = "Cerrar Sesion"
                        id = 9999
                        isVisibleMobile = true
                    })
                }
                signOutBlock.isVisibleMobile = true

                // Index bloques.size appends, so the sign-out block always comes after every server
                // block.
                bloques.add(bloques.size, signOutBlock)
            }

            // Only blocks with isVisibleMobile set survive; the sign-out block sets it to true, so
            // it is always kept when added.
            mainView!!.OnResponseSuccess(bloques.filter { it.isVisibleMobile })
        }
    }

    /**
     * Progress is hidden before the failure text is forwarded, mirroring the order in onFinished.
     */
    override fun onFailure(t: String) {
        mainView?.apply {
            mainView?.hideProgress()
            mainView?.OnResponseFailure(t)
        }
    }
}
