// Stand-in for the whynotimagecarousel library (no registry here serves it): how slides are laid out.
package org.imaginativeworld.whynotimagecarousel.model

enum class CarouselType { BLOCK, SHOWCASE }
