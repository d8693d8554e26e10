package com.dorvivia.glzhyh.recyclerview;

import java.util.Comparator;

/**
 * "@" entries sort before all others and "#" entries after all others; everything else sorts by
 * letters.
 */
public class PinyinComparator implements Comparator<SortModel> {
    
    public int compare(SortModel o1, SortModel o2) {
        // Two "@" entries, or two "#" entries, compare as equal, so the order between them is
        // symmetric.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
    
}
