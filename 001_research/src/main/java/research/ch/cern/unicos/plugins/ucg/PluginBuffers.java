package research.ch.cern.unicos.plugins.ucg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Service;

import lombok.Getter;
import lombok.Setter;

/**
 * Holds the buffers filled by the Unity code generation templates. Every getter returns the live buffer, so the
 * templates and the generator append to the same list.
 */
@Service
@Getter
public class PluginBuffers {

    /**
     * The lists are final and are only cleared in place, never replaced. References held by
     * templates therefore stay valid after a reset.
     */
    private final List<String> bufferBegin = new ArrayList<>();
    private final List<String> bufferEnd = new ArrayList<>();
    private final List<String> bufferLogicConfHeader = new ArrayList<>();
    private final List<String> bufferLogicConfFooter = new ArrayList<>();
    private final List<String> bufferResources = new ArrayList<>();
    private final List<String> bufferTaskDescHeader = new ArrayList<>();
    private final List<String> bufferTaskDesc = new ArrayList<>();
    private final List<String> bufferTaskDescFooter = new ArrayList<>();
    private final List<String> bufferInstancesAndConv = new ArrayList<>();
    private final List<String> bufferVariablesHeader = new ArrayList<>();
    private final List<String> bufferVariables = new ArrayList<>();
    private final List<String> bufferVariablesFooter = new ArrayList<>();
    private final List<String> bufferMappedVariables = new ArrayList<>();
    private final List<String> bufferMappedVariablesFileHeader = new ArrayList<>();
    private final List<String> bufferMappedVariablesFileFooter = new ArrayList<>();
    private final List<String> bufferCommFileHeader = new ArrayList<>();
    private final List<String> bufferCommFileProgram = new ArrayList<>();
    private final List<String> bufferCommFileVariablesHeader = new ArrayList<>();
    private final List<String> bufferCommFileVariables = new ArrayList<>();
    private final List<String> bufferCommFileVariablesFooter = new ArrayList<>();
    private final List<String> bufferCommFileFooter = new ArrayList<>();

    /**
     * Flags set once the corresponding header or footer has been written, so that it is written only once per file.
     */
    @Setter
    private boolean headerDumped;
    @Setter
    private boolean footerDumped;
    @Setter
    private boolean variablesHeaderDumped;
    @Setter
    private boolean variablesFooterDumped;
    @Setter
    private boolean mappedVariablesHeaderDumped;
    @Setter
    private boolean mappedVariablesFooterDumped;
    @Setter
    private boolean commFileHeaderDumped;
    @Setter
    private boolean commFileFooterDumped;

    /**
     * Erases the content of all the buffers and resets the dumped flags.
     */
    public void clearBuffers() {
        // Together with the seven buffers cleared in clearFirstInstacesFileBuffers, this covers
        // all 21 buffers. A new buffer must be added to one of the two lists, or its content
        // survives the reset.
        for (List<String> buffer : Arrays.asList(bufferBegin, bufferEnd, bufferVariablesHeader, bufferVariables,
                bufferVariablesFooter, bufferMappedVariables, bufferMappedVariablesFileHeader,
                bufferMappedVariablesFileFooter, bufferCommFileHeader, bufferCommFileProgram,
                bufferCommFileVariablesHeader, bufferCommFileVariables, bufferCommFileVariablesFooter,
                bufferCommFileFooter)) {
            buffer.clear();
        }
        // A full reset also empties the first instances file buffers.
        clearFirstInstacesFileBuffers();
        // Resetting the flags lets the next file get its own headers and footers.
        headerDumped = false;
        footerDumped = false;
        variablesHeaderDumped = false;
        variablesFooterDumped = false;
        mappedVariablesHeaderDumped = false;
        mappedVariablesFooterDumped = false;
        commFileHeaderDumped = false;
        commFileFooterDumped = false;
    }

    /**
     * Erases the instances, configuration, resources and tasks written for the first instances file. The header,
     * footer and variables buffers are kept for the second instances file and the mapped variables file.
     */
    public void clearFirstInstacesFileBuffers() {
        // Only these seven buffers are cleared. The header, footer, variables and comm file
        // buffers keep their content.
        for (List<String> buffer : Arrays.asList(bufferLogicConfHeader, bufferLogicConfFooter, bufferResources,
                bufferTaskDescHeader, bufferTaskDesc, bufferTaskDescFooter, bufferInstancesAndConv)) {
            buffer.clear();
        }
    }
}
