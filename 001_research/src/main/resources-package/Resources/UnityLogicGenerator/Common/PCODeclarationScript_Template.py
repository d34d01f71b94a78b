# Opens the logic file and declares a functional module per PCO of the dependency tree. The check reports the
# instances whose master is not in the specs: the dependency tree leaves them out, so their logic would be lost.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import SemanticVerifier
import UnityLogic


class PCODeclarationScript_Template:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        project = self.plugin.getUnicosProject()
        masterField = self.plugin.getApplicationParameter("FieldsDefinition:Master")
        verifier = SemanticVerifier.getUtilityInterface()
        for deviceType in project.getAllDeviceTypes():
            verifier.doesMasterObjectExist(deviceType, masterField, None, project)

    def begin(self):
        pass

    def process(self, *params):
        deviceVector = params[0]
        fmIdFirstIndex = params[1]
        project = self.plugin.getUnicosProject()
        self.plugin.writeHeader(UnityLogic.fileHeader(self.plugin, "Logic") + "\n<functionalView>")
        for pco in deviceVector:
            instance = project.findInstanceByName(pco.getDeviceName())
            description = (instance.getAttributeData("DeviceDocumentation:Description") or "") if instance else "Devices without master"
            self.plugin.writePcoDeclaration('<functionalModule name="%s" fmId="%d" master="%s"><comment>%s</comment></functionalModule>'
                                            % (pco.getDeviceName(), UnityLogic.functionalModuleId(pco, fmIdFirstIndex),
                                               pco.getMasterDevice().getDeviceName(), UnityLogic.escape(description)))
        self.plugin.writeFooter("</functionalView>")

    def end(self):
        pass

    def shutdown(self):
        pass
