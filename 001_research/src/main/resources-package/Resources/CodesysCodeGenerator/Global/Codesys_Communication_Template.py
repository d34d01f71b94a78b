# The CODESYS communication file: the communication table and the memory areas of the status, event and request
# registers, as the memory mapper placed them, and the program sending them to the SCADA through the communication block.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class Communication_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        config = params[0]
        mapper = self.plugin.getPLCMemoryMapper()
        plcType = config.getPLCDeclarations().get(0).getPLCType().getValue()
        table = int(config.getPLCParameter("AddressesCalculation:TransmitBufferAddress"))
        status = table + 96
        request = int(config.getPLCParameter(plcType + "Parameters:AddressesCalculation:RequestBaseAddress"))
        # each area spans from its base address to the last word of its registers
        areas = [["Status", status, status], ["Event", 2 * status, 2 * status], ["Request", request, request]]
        for register in mapper.getAllKeys():
            if "_" in register:
                address = int(mapper.getAddress(register))
                area = areas[2] if address >= request else areas[1] if address >= 2 * status else areas[0]
                area[2] = max(area[2], address + 2)
        # a program: the areas are its located variables, its body sends them with the communication block
        self.plugin.writeCommFileHeader("<pou name=\"CPC_Communication\" pouType=\"program\" application=\"%s\">"
                                        % self.plugin.getApplicationName())
        self.plugin.writeCommVariablesHeader("<interface><localVars>")
        self.plugin.writeCommFileVariables("<variable name=\"TransmitBuffer\" type=\"ARRAY[0..95] OF WORD\" address=\"%%MW%d\"/>" % table)
        call = "TSPP(TransmitBuffer := TransmitBuffer"
        for area, first, end in areas:
            if end > first:
                self.plugin.writeCommFileVariables("<variable name=\"%sArea\" type=\"ARRAY[0..%d] OF WORD\" address=\"%%MW%d\"/>"
                                                   % (area, end - first - 1, first))
                call += ", %sArea := %sArea" % (area, area)
        self.plugin.writeCommFileProgram("<variable name=\"TSPP\" type=\"CPC_FB_TSPP\"/>")
        self.plugin.writeCommVariablesFooter("</localVars></interface>")
        self.plugin.writeCommFileFooter("<body><ST>%s);</ST></body></pou>" % call)

    def end(self):
        pass

    def shutdown(self):
        pass
