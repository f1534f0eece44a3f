/*
 * Holds one parsed invention record, with every field as raw text.
 */
package com.Dratazo.Inventions;

class QuoteData {
    String year;
    String number;
    String inventor;
    String details;
    String invention;
}
