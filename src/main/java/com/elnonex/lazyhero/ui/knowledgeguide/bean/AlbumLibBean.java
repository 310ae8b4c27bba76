package com.elnonex.lazyhero.ui.knowledgeguide.bean;

/**
 * An album folder.
 */
public class AlbumLibBean extends LibBean {
}
