package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.tools.Contact;

import java.util.List;

/**
 * Receives the list of Contact results from a search.
 */
public interface ContactSearchListener {
    void search(List<Contact> list);
}
