/*
 * Contract for the presenter: getDataBase asks for the metering database, and showDataBase
 * receives it once loaded.
 */
package app.dallevik.compraln.metering.meteringPresenter

import android.content.Context

import app.dallevik.compraln.metering.meteringApi.MeteringDatabase

/**
 * The Interface Metering presenter.
 */
interface MeteringPresenter {
    fun getDataBase(context: Context)
    fun showDataBase(db: MeteringDatabase)
}
