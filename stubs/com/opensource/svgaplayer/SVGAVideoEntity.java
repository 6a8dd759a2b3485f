/* Stand-in for the SVGAPlayer animation data (not served): never produced, as nothing is decoded. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
