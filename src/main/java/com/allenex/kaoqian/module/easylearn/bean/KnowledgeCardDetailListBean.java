/*
 * Holds knowledge cards, each with an id, name, voice, card strings, notes, level and related
 * points. Each card also acts as a playable song through ISong.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import com.example.lib_muic.model.ISong;

import java.util.List;

public class KnowledgeCardDetailListBean {
    public List<KpListBean> kpList;
    /** A card is also a piece of the listening list: its voice is what plays. */
    public static class KpListBean implements ISong {
        public long kpId;
        public String kpName;
        public String kpVoice;
        public int duration;
        public int permission;
        public int hasCollect;
        public String notesInfo;
        public int level;
        public int star;
        public int difficulty;
        public int page;
        public List<String> kpCards;
        public String seasonId;
        public String subjectId;
        public List<RelationKnowLedgeListBean> relationKnowLedgeList;
        /**
         * Turns the numeric kpId into the player's string id; kpId 42 gives "42".
         */
        @Override public String id() { return String.valueOf(kpId); }
        @Override public long longId() { return kpId; }
        /**
         * A null name becomes an empty title, so the player never receives null.
         */
        @Override public String title() { return kpName == null ? "" : kpName; }
        @Override public String artist() { return ""; }
        @Override public String album() { return ""; }
        @Override public String albumUri() { return ""; }
        /**
         * A null voice likewise gives an empty media URI. Artist, album and album URI are always
         * empty.
         */
        @Override public String mediaUri() { return kpVoice == null ? "" : kpVoice; }
        @Override public int duration() { return duration; }
        /**
         * Playback always starts from position 0.
         */
        @Override public long startPosition() { return 0; }
        public static class RelationKnowLedgeListBean {
            public long kpId;
            public String kpName;
            public String name;
            public int level;
            public int permission;
            public int relationLevel;
        }
    }
}
