/*
 * Defines one aggregation bucket that Gson parses from JSON and Room stores in the buckets table,
 * where only key is persisted.
 */
package app.dallevik.clublanacion.model.response

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "buckets")
data class Buckets(

        @ColumnInfo(name = "key")
        @PrimaryKey
        @SerializedName("key")
        val key: String,

        @Ignore
        @SerializedName("doc_count")
        val doc_count: Int,

        @Ignore
        @SerializedName("parent_count")
        val parent_count: Parent_count?,

        @Ignore
        @SerializedName("benefits.subcategory.keyword")
        val subcategoryKeyword: BenefitsSubcategoryKeyword?,

        @Ignore
        @SerializedName("branches.country")
        val branchesCountry: BranchesCountry?,

        @Ignore
        @SerializedName("branches.state")
        val branchesState: BranchesState?,

        @Ignore
        @SerializedName("branches.region")
        val branchesRegion: BranchesRegion?,

        @SerializedName("branches.city")
        @Ignore
        val branchesCity: BranchesCity?,

        @Ignore
        @SerializedName("branches.neihborhood")
        val branchesNeighborhood: BranchesNeighborhood?
) : Serializable {
    /**
     * Room builds rows from the stored key alone through this constructor; it sets doc_count to 0
     * and every nested aggregation to null.
     */
    constructor(key: String) : this(key, 0, null, null, null, null, null, null,null)
}
