// Stand-in for Luban-kt (com.forjrking.lubankt, not served here): the kind of an image file.
package com.forjrking.lubankt.parser;

public enum ImageType {
    UNKNOWN
}
