# The topology of the CODESYS PLC for SoMachine: the PLC and, under it, each PCO with the devices it commands.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class Topology_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        plc = params[0].getPLCDeclarations().get(0)
        plcName = plc.getPLCName().getValue() or plc.getPLCName().getDefaultValue()
        self.plugin.writeTopolFileHeader("<topology application=\"%s\" plc=\"%s\" plcType=\"%s\" environment=\"SoMachine\">"
                                         % (self.plugin.getApplicationName(), plcName, plc.getPLCType().getValue()))
        for pco in self.plugin.getDependencyTree().getPCODependencies():
            devices = "".join(["<device name=\"%s\" type=\"%s\"/>" % (device.getDeviceName(), device.getDeviceType())
                               for device in pco.getDependentDevices()])
            self.plugin.writeTopolFileProgram("<pco name=\"%s\" id=\"%d\">%s</pco>" % (pco.getDeviceName(), pco.getId(), devices))
        self.plugin.writeTopolFileFooter("</topology>")

    def end(self):
        pass

    def shutdown(self):
        pass
