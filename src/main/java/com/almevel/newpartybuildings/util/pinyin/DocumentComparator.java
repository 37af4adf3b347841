package com.almevel.newpartybuildings.util.pinyin;

import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;

import java.util.Comparator;

//比较两个model
public class DocumentComparator implements Comparator<DocumentBean> {


    @Override
    public int compare(DocumentBean lhs, DocumentBean rhs) {
        // Equal letters are equal. Otherwise a "@" letter sorts after everything and a "#" letter
        // sorts before everything, and other letters compare as plain strings. getLetters() must
        // not be null on either side.
        if (lhs.getLetters().equals(rhs.getLetters())) {
            return 0;
        } else if (lhs.getLetters().equals("@")
                || rhs.getLetters().equals("#")) {
            return 1;
        } else if (lhs.getLetters().equals("#")
                || rhs.getLetters().equals("@")) {
            return -1;
        } else {
            // 常规 比较
            return lhs.getLetters().compareTo(rhs.getLetters());
        }
    }
}
