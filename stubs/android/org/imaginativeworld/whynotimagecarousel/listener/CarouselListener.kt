// Stand-in for the whynotimagecarousel library (no registry here serves it): slide taps.
package org.imaginativeworld.whynotimagecarousel.listener

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

interface CarouselListener {
    fun onClick(position: Int, carouselItem: CarouselItem) {}
    fun onLongClick(position: Int, dataObject: CarouselItem) {}
}
