/*
 * Wraps a fragment as a no-argument function that returns Any, so the fragment can be handed to
 * any place that expects such a producer.
 */
package app.home

import androidx.fragment.app.Fragment

internal class FragmentLambda(private val fragment: Fragment, private val kind: Int) : () -> Any {
            /**
             * Every branch, including else, returns the same fragment, so any kind value, even a
             * negative one or one above 21, gives the same result.
             */
            override fun invoke(): Any = when (kind) {
                0 -> fragment
                1 -> fragment
                2 -> fragment
                3 -> fragment
                4 -> fragment
                5 -> fragment
                6 -> fragment
                7 -> fragment
                8 -> fragment
                9 -> fragment
                10 -> fragment
                11 -> fragment
                12 -> fragment
                13 -> fragment
                14 -> fragment
                15 -> fragment
                16 -> fragment
                17 -> fragment
                18 -> fragment
                19 -> fragment
                20 -> fragment
                21 -> fragment

                else -> fragment
            }
        }
