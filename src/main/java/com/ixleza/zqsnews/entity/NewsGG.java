package com.ixleza.zqsnews.entity;

/**
 * An announcement of the withdraw page. NewsWithDrawFragment only keeps (and clears) a list of
 * them, so it has no members.
 */
public class NewsGG {
}
