// Stand-in for the whynotimagecarousel library (no registry here serves it): one slide.
package org.imaginativeworld.whynotimagecarousel.model

data class CarouselItem(val imageUrl: String? = null, val caption: String? = null)
