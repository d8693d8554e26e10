/*
 * Holds the index letters that an entry is sorted by.
 */
package com.dorvivia.glzhyh.recyclerview;

/**
 * An entry of a list sorted by its index letters (PinyinComparator): "@" sorts first, "#" last.
 */
public class SortModel {

    private String letters;

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
