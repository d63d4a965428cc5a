/*
 * Inflates include_titlebar through DataBindingUtil and checks several things about the result.
 * The binding must be the Impl class, and its tvTitle, btnBack and line1 fields must be the same
 * objects that findViewById finds under its root.
 */
package com.dranerio.common.databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import com.dranerio.common.R
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IncludeTitlebarBindingTest {

    @Test
    fun titleBarBindsThroughTheMapperToItsViews() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = DataBindingUtil.inflate<IncludeTitlebarBinding>(inflater, R.layout.include_titlebar, null, false)
        assertTrue(binding is IncludeTitlebarBindingImpl)
        assertSame(binding.root.findViewById(R.id.tv_title), binding.tvTitle)
        assertSame(binding.root.findViewById(R.id.btn_back), binding.btnBack)
        assertSame(binding.root.findViewById(R.id.line1), binding.line1)
        // getBinding on the root returns this same binding object.
        assertSame(binding, DataBindingUtil.getBinding(binding.root))
    }
}
