/*
 * Collects the component names of one record class when it is constructed, then lets those names
 * pass through unchanged while every other name goes to the base naming rule. Construction reads
 * the components through RecordSupport, fetches each name with its reflective accessor, and stores
 * the results in a set.
 */
package accessors;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import names.TypeNames;

import records.RecordSupport;

import settings.MappingSettings;

public final class RecordNameFilter extends BaseAccessorNaming {
    /**
     * Holds each component name, with duplicates merged by the HashSet; it is the shared empty set
     * when no components were returned.
     */
    public final Set recordNames;

    public RecordNameFilter(MappingSettings settings, ClassDescriptor recordType) {
        super(settings, null);
        String[] array;
        Class recordClass = recordType.rawClass;
        RuntimeException initError = RecordSupport.initError;
        // A stored initialisation error is rethrown here, so every construction fails the same
        // way.
        if (initError != null) {
            throw initError;
        }
        RecordSupport support = RecordSupport.instance;
        Object[] components = support.components(recordClass);
        if (components != null) {
            array = new String[components.length];
            for (int i = 0; i < components.length; i++) {
                try {
                    // The index is zero-based, so a failure on the third of five components reads
                    // "field #2 (of 5)".
                    array[i] = (String) support.nameAccessor.invoke(components[i], new Object[0]);
                } catch (Exception e) {
                    throw new IllegalArgumentException(
                        String.format(
                            "Failed to access name of field #%d (of %d) of Record type %s",
                            Integer.valueOf(i),
                            Integer.valueOf(components.length),
                            TypeNames.describe(recordClass)),
                        e);
                }
            }
        } else {
            // With no component array, the set stays empty and filterName always defers to the
            // base rule.
            array = null;
        }
        this.recordNames = array == null ? Collections.EMPTY_SET : new HashSet(Arrays.asList(array));
    }

    @Override
    public final String filterName(AccessorMethod method, String name) {
        return this.recordNames.contains(name) ? name : super.filterName(method, name);
    }
}
