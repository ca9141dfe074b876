// Stand-in for emoji2's EmojiTextViewHelper (renamed text.ViewTextHelper): keeps its TextView.
package text

import android.widget.TextView

class ViewTextHelper(@JvmField val textView: TextView?)
