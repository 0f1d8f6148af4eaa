/*
 * Converts the filter entries of a club data response into request filters, one FiltersRequest per
 * recognized entry. setFilters dispatches on each entry's type string to a small builder that sets
 * exactly one field on a fresh FiltersRequest. The builders are public and can also be called on
 * their own. Nothing is shared between calls, because every call starts from a new list and new
 * request objects.
 */
package app.dallevik.clublanacion.buscadorClubDalleVik.buscadorUtils

import app.dallevik.clublanacion.buscadorClubDalleVik.buscadorClubModel.requestBody.FiltersRequest
import app.dallevik.clublanacion.model.clubDataResponse.Filters

class BuscadorUtils {

    companion object{


        /**
         * Walks the response list in order and returns a new mutable list, so a null or empty
         * input gives an empty list. Entries whose type matches no case are dropped without
         * notice, so the output can be shorter than the input. For example, an entry of type
         * branches.city with value X, followed by an entry of an unknown type, gives a one-element
         * list whose request has branchesCity set to X.
         */
        fun setFilters(filterResponse: List<Filters>?): MutableList<FiltersRequest> {

            val filters = mutableListOf<FiltersRequest>()
            var filter = FiltersRequest()

            if(filterResponse!= null && filterResponse.isNotEmpty()){
                filterResponse.forEach {
                    // Each case maps one type string to one request field. Duplicates are not
                    // merged, so two category entries give two separate requests.
                    when (it.type) {

                        "benefits.subcategory.keyword"->{
                            // The value is forced non-null here and in every case except
                            // transactionTypes. A matching entry with a null value throws
                            // NullPointerException and stops the whole conversion, so no partial
                            // list is returned.
                            filters.add(setSubCategoryFilter(it.value!!))
                        }

                        "benefits.category.keyword"->{
                            filters.add(setCategoryFilter(it.value!!))
                        }

                        "branches.country"->{
                            filters.add(setCountryFilter(it.value!!))
                        }

                        "branches.region"->{
                            filters.add(setRegionFilter(it.value!!))
                        }

                        "benefits.alliance"->{
                            filters.add(setAllianceFilter(it.value!!))
                        }

                        "branches.neighborhood"->{
                            filters.add(setNeighborhoodFilter(it.value!!))
                        }

                        "benefits.transactionTypes"->{
                            // This case ignores the entry's value and always passes the fixed
                            // string virtualCard, so a null value cannot fail here.
                            filters.add(setVirtualCard("virtualCard"))
                        }

                        "benefits.program_name"->{
                            filters.add(setProgramNameFilter(it.value!!))
                        }

                        "benefits.type"->{
                            filters.add(setTypeFilter(it.value!!))
                        }

                        "tags.name.keyword"->{
                            filters.add(setTagsFilter(it.value!!))
                        }

                        "branches.city"->{
                            filters.add(setCityFilter(it.value!!))
                        }
                        "branches.state"->{
                            filters.add(setStateFilter(it.value!!))
                        }

                        "exclusive"->{
                            filters.add(setExclusive(it.value!!))
                        }
                        "benefits.weekdays"->{
                            filters.add(setWeekdaysFilter(it.value!!))
                        }

                    }
                }
            }

            return filters

        }

        /**
         * Each setter below builds a new FiltersRequest with only its own field set and the rest
         * left at FiltersRequest's defaults. As a result, every element of the list carries a
         * single criterion.
         */
        fun setCategoryFilter(filt: String): FiltersRequest {
            val request = FiltersRequest()
            request.benefitsCategoryKeyword = filt
            return request
        }

        fun setSubCategoryFilter(filt: String): FiltersRequest {
            val request = FiltersRequest()
            request.benefitsSubCategoryKeyword = filt
            return request
        }

        fun setCountryFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.branchesCountry = filt
            return request
        }

        fun setStateFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.branchesState = filt
            return request
        }

        fun setRegionFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.branchesRegion = filt
            return request
        }

        fun setCityFilter(filt:String):FiltersRequest{
            val request = FiltersRequest()
            request.branchesCity = filt
            return request
        }
        fun setNeighborhoodFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.branchesNeighborhood = filt
            return request
        }

        fun setProgramNameFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.benefitsProgramName = filt
            return request
        }

        fun setTagsFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.tagsNameKeyword = filt
            return request
        }

        fun setWeekdaysFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.benefitsWeekdays = filt
            return request
        }
        fun setTypeFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.benefitsType = filt
            return request
        }

        fun setAllianceFilter(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.benefitsAlliance = filt
            return request
        }

        /**
         * Exclusive is stored as a string like the other fields and is passed through unchanged
         * from the response value.
         */
        fun setExclusive(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.exclusive = filt
            return request
        }

        /**
         * Called from setFilters with the fixed string rather than with a value from the response.
         */
        fun setVirtualCard(filt:String): FiltersRequest {
            val request = FiltersRequest()
            request.virtualCard = filt
            return request
        }




    }
}
