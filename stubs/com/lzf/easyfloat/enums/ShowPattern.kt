// Stand-in for EasyFloat's ShowPattern (com.lzf.easyfloat.enums): where a float shows.
package com.lzf.easyfloat.enums

enum class ShowPattern { CURRENT_ACTIVITY }
