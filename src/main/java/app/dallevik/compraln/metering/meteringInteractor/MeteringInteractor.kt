/*
 * Contract for the middle layer: getDataBase starts loading the metering database and showDataBase
 * hands the loaded one on.
 */
package app.dallevik.compraln.metering.meteringInteractor

import android.content.Context

import app.dallevik.compraln.metering.meteringApi.MeteringDatabase

/**
 * The Interface Metering interactor.
 */
interface MeteringInteractor {
    fun getDataBase(context: Context)
    fun showDataBase(db: MeteringDatabase)
}
