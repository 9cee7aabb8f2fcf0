/*
 * Supplies country phone entries to a spinner-style list: the collapsed view shows only the
 * entry's flag, while each row of the open drop-down shows the flag, dialing prefix and country
 * name. Both builders follow the same view-holder pattern. They inflate a layout and cache its
 * child views in the view's tag only when no recycled view is passed, then fill the cached views
 * from the item at the given position.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.oblezo.domain.entity.CountryPhoneItem
import ru.oblezo.skillcup.R

class CountryCodeAdapter(context: Context, resource: Int, objects: List<CountryPhoneItem>) :
    ArrayAdapter<CountryPhoneItem>(context, resource, objects) {

    /**
     * Caches looked-up child views on a row's tag so recycled rows skip findViewById. The
     * flag-only layout fills just flag and leaves the text fields null, which the safe calls below
     * tolerate.
     */
    class CountryViewHolder {
        var phonePrefix: TextView? = null
        var countryName: TextView? = null
        var flag: ImageView? = null
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        buildDropDownView(convertView, parent, position)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        buildFlagView(convertView, parent, position)

    private fun buildDropDownView(convertView: View?, parent: ViewGroup, position: Int): View {
        val holder: CountryViewHolder
        val view: View
        val item = getItem(position)
        if (convertView == null) {
            holder = CountryViewHolder()
            val inflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.item_select_country_code, parent, false)
            holder.flag = view.findViewById<View>(R.id.countryFlag) as ImageView
            holder.phonePrefix = view.findViewById<View>(R.id.countryPhonePrefix) as TextView
            holder.countryName = view.findViewById<View>(R.id.countryName) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CountryViewHolder
        }
        // A null item leaves a recycled row showing whatever it was last bound to.
        if (item != null) {
            holder.phonePrefix?.text = item.countryCode
            // item.country is a string resource id; getText with a default returns that default
            // instead of throwing when the id is not found.
            holder.countryName?.text =
                parent.resources.getText(item.country, "")
            holder.flag?.setImageResource(item.flagId)
        }
        return view
    }

    private fun buildFlagView(convertView: View?, parent: ViewGroup, position: Int): View {
        val holder: CountryViewHolder
        val view: View
        val item = getItem(position)
        if (convertView == null) {
            holder = CountryViewHolder()
            val inflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.item_flag, parent, false)
            holder.flag = view.findViewById<View>(R.id.flag) as ImageView
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CountryViewHolder
        }
        if (item != null) {
            holder.flag?.setImageResource(item.flagId)
        }
        return view
    }
}
