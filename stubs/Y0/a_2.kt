// Stand-in name for androidx's PagerAdapter under its obfuscated name (Y0.a_2), with its obfuscated members: c = getCount, f = instantiateItem, a = destroyItem, g = isViewFromObject, d = getItemPosition, e = getPageTitle, h = notifyDataSetChanged.
package Y0

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class a_2 : PagerAdapter() {
    abstract fun c(): Int

    open fun f(viewGroup: ViewGroup, position: Int): Any = throw UnsupportedOperationException("Required method instantiateItem was not overridden")

    abstract fun a(position: Int, collection: ViewGroup, view: Any)

    abstract fun g(view: View, `object`: Any): Boolean

    open fun d(`object`: Any): Int = POSITION_UNCHANGED

    open fun e(position: Int): CharSequence? = null

    fun h() = notifyDataSetChanged()

    final override fun getCount() = c()
    final override fun instantiateItem(container: ViewGroup, position: Int) = f(container, position)
    final override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = a(position, container, `object`)
    final override fun isViewFromObject(view: View, `object`: Any) = g(view, `object`)
    final override fun getItemPosition(`object`: Any) = d(`object`)
    final override fun getPageTitle(position: Int) = e(position)
}
