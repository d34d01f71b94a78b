# Communication file: the communication table that the SCADA reads first, located at the transmit buffer address,
# and the section filling it with the PLC number and the limits of the memory areas computed by the mapper.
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
        plc = config.getPLCDeclarations().get(0)
        plcNumber = plc.getPLCNumber().getValue() or plc.getPLCNumber().getDefaultValue()
        transmitAddress = int(config.getPLCParameter("AddressesCalculation:TransmitBufferAddress"))
        table = [("PLC number", plcNumber),
                 ("first status address", transmitAddress + 96),
                 ("last binary status address", mapper.getLastBinaryStatusAddress()),
                 ("first analog status address", mapper.getFirstAnalogStatusAddress()),
                 ("last analog status address", mapper.getLastAnalogStatusAddress()),
                 ("first word status address", mapper.getFirstAnalogStatusWordAddress()),
                 ("first binary request address", mapper.getFirstBinaryRequestAddress())]
        lines = ["CommTable[%d] := %s; (* %s *)" % (i, value, label) for (i, (label, value)) in enumerate(table)]

        self.plugin.writeCommFileHeader(
            '<FEFExchangeFile>\n<fileHeader company="CERN" product="UNICOS Application Builder" dateTime="%s"'
            ' content="Communication" DTDVersion="41"></fileHeader>\n<contentHeader name="%s" version="%s"></contentHeader>'
            % (self.plugin.getDate(), self.plugin.getApplicationName(), self.plugin.getApplicationVersion()))
        self.plugin.writeCommFileProgram('<program>\n<identProgram name="Communication" type="section" task="MAST"></identProgram>\n'
                                         '<STSource>%s\n</STSource>\n</program>' % "\n".join(lines))
        self.plugin.writeCommFileVariablesHeader("<dataBlock>")
        self.plugin.writeCommFileVariables('<variables name="CommTable" typeName="ARRAY[0..95] OF WORD" topologicalAddress="%%MW%d">'
                                           '<comment>Communication table of %s</comment></variables>'
                                           % (transmitAddress, self.plugin.getApplicationName()))
        self.plugin.writeCommFileVariablesFooter("</dataBlock>")
        self.plugin.writeCommFileFooter("</FEFExchangeFile>")

    def end(self):
        pass

    def shutdown(self):
        pass
