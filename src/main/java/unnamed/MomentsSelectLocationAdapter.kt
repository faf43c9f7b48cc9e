/*
 * Lists location choices built from five item classes (NoAddressItem, AddressItem, CityItem,
 * CreateItem and LoadingItem), each setting its own type constant in init. That type drives both
 * view creation and binding. onCreateViewHolder inflates the layout for a view type and wraps it
 * in an ItemViewHolder, whose init registers the views that type uses. setData later casts the
 * item according to its type and fills those views, so an item's class and type must agree or the
 * cast fails.
 */
package unnamed

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tencent.wework.moments.controller.MomentsSelectLocationActivity

class MomentsSelectLocationAdapter : ListAdapter2 {
    private var mContext: Activity

    constructor(context: Activity) : super() {
        this.mContext = context
    }

    /**
     * These values serve both as ListItem3.type and as the viewType given to onCreateViewHolder,
     * so each must stay distinct and match a branch in every when block.
     */
    companion object Companion {
        const val TYPE_LOCATION_EMPTY = 1
        const val TYPE_LOCATION_POI = 2
        const val TYPE_LOCATION_CITY = 3
        const val TYPE_CREATE = 4
        const val TYPE_LOADING = 5
    }

    /**
     * Carries no data; setData reads only its inherited isSelected flag.
     */
    class NoAddressItem : ListItem3<Any>() {
        init {
            type = TYPE_LOCATION_EMPTY
        }
    }

    /**
     * Wraps one place result; setData reads the POI name and address and the search key from its
     * location data.
     */
    class AddressItem(private var locationData: MomentsSelectLocationActivity.LocationData) : ListItem3<Any>() {
        init {
            type = TYPE_LOCATION_POI
        }

        fun getLocationData(): MomentsSelectLocationActivity.LocationData {
            return this.locationData
        }
    }

    /**
     * Holds the same kind of location data as AddressItem, but setData shows only the city from
     * its POI info.
     */
    class CityItem(private var locationData: MomentsSelectLocationActivity.LocationData) : ListItem3<Any>() {
        init {
            type = TYPE_LOCATION_CITY
        }

        fun getLocationData(): MomentsSelectLocationActivity.LocationData {
            return this.locationData
        }
    }

    /**
     * Sets its type in init, like the other items; its key is never assigned here and stays null.
     */
    class CreateItem : ListItem3<Any>() {
        init {
            type = TYPE_CREATE
        }

        private var key: String? = null

        fun getKey(): String? {
            return this.key
        }
    }

    /**
     * The loading flag is fixed at construction, so showing a different state needs a new item.
     */
    class LoadingItem(private var loading: Boolean) : ListItem3<Any>() {
        init {
            type = TYPE_LOADING
        }

        fun isLoading(): Boolean {
            return this.loading
        }
    }

    /**
     * Registers, per type, the view ids that setData later fetches with getView, so both places
     * must list the same ids; a type with no branch registers nothing.
     */
    class ItemViewHolder(view: View, adapter: ListAdapter2, type: Int) : ItemHolder(view, adapter, type) {
        init {
            when (type) {
                MomentsSelectLocationAdapter.TYPE_LOCATION_EMPTY -> {

                    installView(R.id.btz)
                    installView(R.id.aqh, false)
                }
                MomentsSelectLocationAdapter.TYPE_LOCATION_POI -> {

                    installView(R.id.btz)
                    installView(R.id.bwx, false)
                    installView(R.id.bvs, false)
                    installView(R.id.aqh, false)
                }
                MomentsSelectLocationAdapter.TYPE_LOCATION_CITY -> {

                    installView(R.id.btz)
                    installView(R.id.pj, false)
                    installView(R.id.aqh, false)
                }
                MomentsSelectLocationAdapter.TYPE_CREATE -> {

                    installView(R.id.btz)
                    installView(R.id.bw5, false)
                }
                MomentsSelectLocationAdapter.TYPE_LOADING -> {

                    installView(R.id.bo8, false)
                }
            }
        }

        /**
         * itemUp and itemDown are not read; only item's type selects the branch, and a null item
         * or an unknown type binds nothing.
         */
        override public fun setData(itemUp: ListItem3<*>?, item: ListItem3<*>?, itemDown: ListItem3<*>?) {
            var itemVisible = true

            when (item?.type) {
                MomentsSelectLocationAdapter.TYPE_LOCATION_EMPTY -> {

                    val dataItem = item as MomentsSelectLocationAdapter.NoAddressItem
                    // The check image follows the inherited isSelected flag.
                    VideoSurfaceUtils.setVisible(getView(R.id.aqh) as ImageView, dataItem.isSelected)
                }
                MomentsSelectLocationAdapter.TYPE_LOCATION_POI -> {

                    val dataItem = item as MomentsSelectLocationAdapter.AddressItem
                    val titleText = getView(R.id.bwx) as TextView
                    val subTitleText = getView(R.id.bvs) as TextView
                    val selected = getView(R.id.aqh) as ImageView

                    val name = dataItem.getLocationData().mPoiInfo.name
                    val ss = SpannableString(name)
                    // Only the first match of the key in the name is colored, and the match is
                    // case-sensitive. Example: name "Central Park" with key "Park" gives start 8,
                    // so the span covers 8 to 12; an empty key or one not found leaves plain text.
                    if (dataItem.getLocationData().getKey().length > 0) {
                        val start = name.indexOf(dataItem.getLocationData().getKey())
                        if (start != -1) {
                            val colorSpan = ForegroundColorSpan(ResourceUtils.getColor(R.color.a2a))
                            ss.setSpan(colorSpan, start, start + dataItem.getLocationData().getKey().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    VideoSurfaceUtils.setVisible(selected, dataItem.isSelected)
                    titleText.setText(ss)
                    subTitleText.setText(dataItem.getLocationData().mPoiInfo.address)
                    if (dataItem.getLocationData().mPoiInfo.address.length > 0) {
                        itemVisible = true
                    } else {
                        itemVisible = false
                    }
                }
                MomentsSelectLocationAdapter.TYPE_LOCATION_CITY -> {

                    val dataItem = item as MomentsSelectLocationAdapter.CityItem
                    val city = getView(R.id.pj) as TextView
                    val selected = getView(R.id.aqh) as ImageView

                    city.setText(dataItem.getLocationData().mPoiInfo.city)
                    VideoSurfaceUtils.setVisible(selected, dataItem.isSelected)
                }
                MomentsSelectLocationAdapter.TYPE_CREATE -> {

                    val dataItem = item as MomentsSelectLocationAdapter.CreateItem
                    val subTitleText = getView(R.id.bw5) as TextView

                    // The create item's key is inserted into a formatted string resource for the
                    // subtitle.
                    subTitleText.setText(ResourceUtils.getString(R.string.elu, dataItem.getKey()))
                }
                MomentsSelectLocationAdapter.TYPE_LOADING -> {

                    val dataItem = item as MomentsSelectLocationAdapter.LoadingItem
                    // The loading text's visibility follows the flag given to the LoadingItem when
                    // it was built.
                    VideoSurfaceUtils.setVisible(getView(R.id.bo8) as TextView, dataItem.isLoading())
                }
                else -> {}
            }
        }
    }

    /**
     * Each of the five types inflates its own layout without attaching it to parent, leaving
     * attachment to the list. Only these five viewType values are handled; any other leaves vh
     * unassigned, and reading it throws UninitializedPropertyAccessException.
     */
    override public fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        lateinit var vh: ItemViewHolder
        when (viewType) {
            MomentsSelectLocationAdapter.TYPE_LOCATION_EMPTY -> {
                vh = MomentsSelectLocationAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ko, parent, false), this, viewType)
            }
            MomentsSelectLocationAdapter.TYPE_LOCATION_POI -> {
                vh = MomentsSelectLocationAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kk, parent, false), this, viewType)
            }
            MomentsSelectLocationAdapter.TYPE_LOCATION_CITY -> {
                vh = MomentsSelectLocationAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kl, parent, false), this, viewType)
            }
            MomentsSelectLocationAdapter.TYPE_CREATE -> {
                vh = MomentsSelectLocationAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.km, parent, false), this, viewType)
            }
            MomentsSelectLocationAdapter.TYPE_LOADING -> {
                vh = MomentsSelectLocationAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kn, parent, false), this, viewType)
            }
        }
        return vh
    }
}
