package com.dravator.basic.rft.adapter;

import com.dravator.basic.rft.R;

/**
 * The snippets (recordings) of a programme, one row each: cover, title, the selected title in the
 * theme colour and the playing mark, with the same partial updates as the programme list.
 */
public class ProgramSnippetAdapter extends RftProgramListRecyAdapter {

    public ProgramSnippetAdapter() {
        super(R.layout.item_rft_program_snippet);
    }
}
