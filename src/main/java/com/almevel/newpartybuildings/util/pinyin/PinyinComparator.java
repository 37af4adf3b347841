package com.almevel.newpartybuildings.util.pinyin;

import com.almevel.newpartybuildings.data.AnquanyuanBean;

import java.util.Comparator;

//比较两个model
public class PinyinComparator implements Comparator<AnquanyuanBean> {


    @Override
    public int compare(AnquanyuanBean o1, AnquanyuanBean o2) {
        // Equal letters are equal. Otherwise a "@" letter sorts last and a "#" letter sorts first;
        // other letters compare as plain strings. getLetters() must be non-null.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return 1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return -1;
        } else {
            // 常规 比较
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
