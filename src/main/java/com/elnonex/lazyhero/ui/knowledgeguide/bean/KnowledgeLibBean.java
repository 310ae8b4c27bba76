package com.elnonex.lazyhero.ui.knowledgeguide.bean;

/**
 * A knowledge folder.
 */
public class KnowledgeLibBean extends LibBean {
}
