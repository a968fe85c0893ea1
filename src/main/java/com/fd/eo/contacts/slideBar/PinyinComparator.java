/*
 * Orders members by their sort letter, putting "#" after every other letter, and only when the
 * letters match compares the full pinyin of their true names produced by CharacterParser.
 */
package com.fd.eo.contacts.slideBar;

import com.fd.eo.entity.MembersEntity;

import java.util.Comparator;

/**
 * 按拼音排序：先比首字母（"#"排最后），再比整个拼音
 */
public class PinyinComparator implements Comparator<MembersEntity> {

    public int compare(MembersEntity o1, MembersEntity o2) {
        if (!o1.getSortLetters().equals(o2.getSortLetters())) {
            if (o1.getSortLetters().equals("#")) {
                return 1;
            } else if (o2.getSortLetters().equals("#")) {
                return -1;
            }
            // Plain String order, so "A" sorts before "B".
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getTrueName()).compareTo(parser.getSelling(o2.getTrueName()));
    }
}
