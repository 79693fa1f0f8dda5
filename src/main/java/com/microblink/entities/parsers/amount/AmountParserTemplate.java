/*
 * Declares a package-private template class whose only member is a nested Result overriding
 * toString.
 */
package com.microblink.entities.parsers.amount;

import androidx.annotation.NonNull;

class AmountParserTemplate {
    /**
     * Non-static inner class, so each Result needs an enclosing AmountParserTemplate instance.
     */
    class Result {
        
        @Override
        @NonNull
        public String toString() {
            return null;
        }
        
    }
    
    
}
