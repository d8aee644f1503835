// Stand-in for navigation-fragment-ktx's Fragment.findNavController (androidx.navigation.fragment),
// which no registry here serves at the 2.3.5 of navigation-fragment. Written from this app's callers.
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
